package cybemex.project.common;

import com.cybemex.lib_common.old.model.PersonalData;

/**
 * Holds the current user's own state in the voice room. It is null outside a room: the room
 * data source sets it on entering and the room screens clear it on leaving.
 */
public class PersonalDataHelper {

    private static volatile PersonalData sPersonalData;

    public static PersonalData getPersonalData() {
        return sPersonalData;
    }

    public static void setPersonalData(PersonalData personalData) {
        sPersonalData = personalData;
    }
}
