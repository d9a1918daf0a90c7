package regnum;

import java.util.ArrayList;
import java.util.List;

import network.dto.VehicleDto;

/**
 * Turns one plate mask from the server into the fields the plate dialog lists. The mask keeps
 * its name for display, and its format uses '#' for a digit and 'U' for a letter, which is what
 * RegNumKeyListener reads.
 */
public final class RegNumFieldFactory {

    private RegNumFieldFactory() {}

    public static List<VehicleDto> create(long maskId, String maskName) {
        List<VehicleDto> fields = new ArrayList<>();
        if (maskName == null || maskName.isEmpty()) return fields;

        StringBuilder format = new StringBuilder();
        for (char c : maskName.toCharArray()) {
            if (Character.isDigit(c)) format.append('#');
            else if (Character.isLetter(c)) format.append('U');
            else format.append(c);
        }
        fields.add(new VehicleDto(maskName, format.toString(), maskId, null, null, 0));
        return fields;
    }
}
