package ru.aldera.hivetaxidriverapp.data.network.rest.organizations;

import retrofit2.http.GET;

import java.util.List;

import retrofit2.Call;

//Класс для получения списка организация
public interface OrganizationsListApi {
    //Метод запроса списка
    @GET("/")
    Call<List<Organization>> getOrganizationsList();
}
