/*
 * Keeps the driver session's state in memory: profile and sign-in fields, cars by id, the shift
 * flag, joined chats and a filtered country list, while saved chat ids go to SharedPreferences.
 * Many methods are aliases over the same storage: four order-store names share one ByTheWayState,
 * several car-id accessors read and write carId, and isShiftStarted and isPritaRexEnabled both
 * report the dispatching flag.
 */
package app.driver.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import app.common.LocaleData;
import network.dto.CountryDto;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;

public final class DriverState {
    private final SharedPreferences prefs;

    public ArrayList chats;

    public List<WS_Contact> contacts;
    public List<String> pendingIds;
    public List<Organization> organizations;
    public int status = 0;
    public boolean active = false;

    public long carId = -1;
    public long chatId = -1;

    public String token, phone, email, name;

    public Integer stateId, count;

    public WS_ActivationInfo activationInfo;

    public BigDecimal balance;
    public WS_Address address;
    public boolean locked = false;
    public List regNumFields;

    /**
     * Static, so every DriverState instance shares one country list, and clearState() on any of
     * them empties it.
     */
    private static ArrayList<CountryDto> filteredItems;

    public final WS_StandsPosition standsPosition = new WS_StandsPosition();

    /**
     * Keyed by car id; getCurrentCar looks up carId here.
     */
    private final ConcurrentHashMap<Long, WS_Car> carsById;

    private final AtomicBoolean dispatching;

    /**
     * Each entry's timestamp holds the chat id and its text the chat name, as the lookups below
     * read them.
     */
    private final ArrayList<Timestamped> joinedChats;

    public final ByTheWayState chatStore;

    /** The order store under the names its other callers use. */
    public final ByTheWayState ignoredOrders, rideStates, rides, offerController;

    /** The driver's worker id: the one chosen at callsign validation (the identity store keeps it), else the one the session signed in as. */
    public long getDriverId() {
        Long onBehalf = App.instance.getComponent().getIdentityStore().getOnBehalfWorkerId();
        // Falls back to chatId, which is -1 until set and again after clearState().
        return onBehalf != null ? onBehalf : chatId;
    }

    public DriverState(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; in this class the file holds only saved chat ids, and
        // clearState() wipes it all.
        prefs = context.getSharedPreferences("DriverStatePrefs", 0);
        carsById = new ConcurrentHashMap<>();
        dispatching = new AtomicBoolean(false);
        joinedChats = new ArrayList<>();
        chatStore = new ByTheWayState();
        ignoredOrders = rideStates = rides = offerController = chatStore;
    }

    public final void setFilteredItems(List<CountryDto> items) {
        ArrayList<CountryDto> arrayList = new ArrayList<>();
        for (CountryDto d : items) {
            // Only countries whose lower-cased ISO code has a supported flag are kept;
            // Locale.ENGLISH keeps the lower-casing the same under every device locale.
            String lowercase = d.isoCode.toLowerCase(Locale.ENGLISH);
            if (LocaleData.isFlagSupported(lowercase)) {
                // A country with no mask gets fifteen digit slots; every X then becomes #, the
                // digit token MaskFormatter reads, e.g. "(XXX)" becomes "(###)". The DTOs are
                // changed in place.
                if (d.phoneMask == null) {
                    d.phoneMask = "XXXXXXXXXXXXXXX";
                }
                d.phoneMask = d.phoneMask.replace("X", "#");
                d.isoCode = lowercase;
                arrayList.add(d);
            }
        }
        filteredItems = arrayList;
    }

    public final void saveChat(long chat_id) {
        String id = String.valueOf(chat_id);
        // The id string is both key and value; an id already saved is left as is.
        if (prefs.contains(id)) {
            return;
        }
        prefs.edit().putString(id, id).apply();
    }

    public final boolean isChatSaved(long chat_id) {
        return prefs.contains(String.valueOf(chat_id));
    }

    public final List<CountryDto> getFilteredItems() {
        return filteredItems;
    }

    public final List<CountryDto> getCountries() {
        return getFilteredItems();
    }

    public final void setCountries(List<CountryDto> items) {
        setFilteredItems(items);
    }

    public final void removeChat(long chat_id) {
        prefs.edit().remove(String.valueOf(chat_id)).apply();
    }

    @NotNull
    public final String getChatName(@NotNull Long chat_id) {
        // No joined chats, or none with this id, throws JoinedChatNotFoundException rather than
        // returning null.
        if (joinedChats.isEmpty()) {
            throw new JoinedChatNotFoundException(chat_id);
        }
        // Loops over a copy, so changes to joinedChats during the loop don't touch the iteration.
        ArrayList<Timestamped> chats = new ArrayList<>(joinedChats);
        for (Timestamped chat : chats) {
            if (chat_id.equals(chat.getTimestamp())) {
                return chat.getText();
            }
        }
        throw new JoinedChatNotFoundException(chat_id);
    }

    @NotNull
    public final Boolean hasJoinedChat(@NotNull Long chat_id) {
        if (joinedChats.isEmpty()) {
            return false;
        }
        ArrayList<Timestamped> chats = new ArrayList<>(joinedChats);
        for (Timestamped chat : chats) {
            if (chat_id.equals(chat.getTimestamp())) {
                return true;
            }
        }
        return false;
    }

    /** Keeps a chat the driver was joined to; a chat already kept is not added twice. */
    public final void joinChat(@NotNull Timestamped chat) {
        if (!hasJoinedChat(chat.getTimestamp())) {
            joinedChats.add(chat);
        }
    }

    /**
     * A completed order stops being active. One the app still holds in the assigned list leaves it
     * through the server's removal, which closes its screens; one the app already let go (completed
     * offline) is ignored from now on, so the server's later updates of it don't bring it back.
     */
    public final void setOrderActive(long id, boolean active) {
        if (!active && chatStore.findOrderInList(id, 2) == null) chatStore.addIgnoredId(id);
    }

    public final void joinChat(long chat_id, String name) {
        // Unlike joinChat(Timestamped), this adds without a duplicate check, so a chat can appear
        // twice; leaveChat then removes only the first.
        joinedChats.add(new Timestamped(chat_id, name));
    }

    public final void leaveChat(@NotNull Long chat_id) {
        int count = 0;
        for (Timestamped chat : joinedChats) {
            if (chat_id.equals(chat.getTimestamp())) {
                try {
                    // The break right after this is needed: stepping the for-each on after a
                    // remove would throw ConcurrentModificationException.
                    joinedChats.remove(count);
                } catch (IndexOutOfBoundsException ignored) {
                }
                break;
            }
            count++;
        }
    }

    public final void clearState() {
        // Resets the session: saved chat ids, joined chats, the shift flag and sign-in fields;
        // cars, carId, balance, address and the order store stay.
        prefs.edit().clear().apply();
        joinedChats.clear();
        dispatching.set(false);
        chatId = -1;
        token = null;
        email = null;
        phone = null;
        activationInfo = null;
        if (filteredItems != null) {
            // Clearing before dropping the reference also empties any list a caller got from
            // getFilteredItems().
            filteredItems.clear();
            filteredItems = null;
        }
        pendingIds = null;
    }

    public final void clearCars() {
        carsById.clear();
    }

    public final void setDispatching(boolean dispatching_) {
        dispatching.set(dispatching_);
    }

    public final boolean isDispatching() {
        return dispatching.get();
    }

    public final boolean isShiftStarted() {
        return isDispatching();
    }

    public final boolean isChatJoinedFor(long orderId) {
        return hasJoinedChat(orderId);
    }

    public final List<WS_Car> availableCars() {
        return getCars();
    }

    // The selected car's id under the names its callers set it by.
    public final long getSelectedCarId() { return carId; }
    public final void setSelectedCarId(long id) { carId = id; }
    public final long getId() { return carId; }
    public final void setId(long id) { carId = id; }

    /** Driver plans are asked for only while a shift is open. */
    public final boolean isPritaRexEnabled() {
        return isDispatching();
    }

    public final WS_Car getCar() {
        return getCurrentCar();
    }

    public final WS_Car getCurrentCar() {
        // Null when carId is -1 or no car with that id was added.
        return carsById.get(carId);
    }

    public final void addCar(WS_Car car) {
        // A car whose id is already present replaces the earlier one.
        carsById.put(car.id, car);
    }

    public final List<WS_Car> getCars() {
        // A new list on each call, so callers can change it freely; its order follows the map, not
        // the order cars were added.
        List<WS_Car> arrayList = new ArrayList<>(carsById.size());
        arrayList.addAll(carsById.values());
        return arrayList;
    }

}
