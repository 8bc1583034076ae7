import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Record-store helpers behind M's SAVEGAME and LOADGAME.
 */
public class RS {
    // Deletes the store; one that does not exist yet is no error.
    public static void deleteRecordStore(String name) throws Exception {
        try {
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreNotFoundException e) {
        }
    }

    public static RecordStore openRecordStore(String name) throws Exception {
        return RecordStore.openRecordStore(name, true);
    }

    // Adds data as a new record and returns its id.
    public static int addRecord(RecordStore rs, String data) throws Exception {
        byte[] bytes = data.getBytes();
        return rs.addRecord(bytes, 0, bytes.length);
    }

    public static void closeRecordStore(RecordStore rs) throws Exception {
        rs.closeRecordStore();
    }

    public static String getRecord(RecordStore rs, int id) throws Exception {
        return new String(rs.getRecord(id));
    }
}
