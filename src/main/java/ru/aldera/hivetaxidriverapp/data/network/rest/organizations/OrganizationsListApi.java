package ru.aldera.hivetaxidriverapp.data.network.rest.organizations;

import b1.GET;

import java.util.List;

import y0.Call;

//Класс для получения списка организация
public interface OrganizationsListApi {
    //Метод запроса списка
    @GET("/")
    Call<List<Organization>> getOrganizationsList();
}
