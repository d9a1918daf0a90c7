package ru.aldera.hivetaxidriverapp.data.network.rest.organizations;

/**
 * One entry of the organizations list; nothing reads its content.
 */
public final class Organization {
}
