package ru.aldera.hivetaxidriverapp.ribs.driverservice;
public class DriverService extends android.app.Service { public android.os.IBinder onBind(android.content.Intent i) { return null; } }
