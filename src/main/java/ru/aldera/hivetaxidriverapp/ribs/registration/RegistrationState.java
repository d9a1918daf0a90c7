/*
 * Mutable state shared by the registration screens: vehicle entries, the selected entry, an index,
 * a counter starting at zero and a RegistrationData holder.
 */
package ru.aldera.hivetaxidriverapp.ribs.registration;

import java.util.ArrayList;

import common.RegistrationData;

import network.dto.VehicleDto;

public final class RegistrationState {
    int selectedIndex;
    ArrayList numbers;
    final RegistrationData holder;
    int counter;
    VehicleDto selectedNumber;

    public RegistrationState() {
        this.holder = new RegistrationData();
        this.numbers = new ArrayList<>();
        this.counter = 0;
    }
}
