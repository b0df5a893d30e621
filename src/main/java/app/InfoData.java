/*
 * Saves and loads two fixed-size records of ints in the record store: "SavedGame" holds the
 * resumable game as five ints, and "Score" holds the last finished game's four values. Each store
 * holds one record, written as big-endian ints and read back in the same order, and any failure
 * leaves zeros. The static available flag and values array are shared with the screens that show
 * them.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved game and the last finished game's time and score, kept in the phone's record store.
 ***/
public final class InfoData {
    public static boolean available;
    public static final String[] labels = {"Hours", "Minutes", "Seconds", "Score"};
    public static int[] values = new int[labels.length];
    public int level;
    public int hours;
    public int minutes;
    public int seconds;
    private MainCanvas owner;

    public InfoData(MainCanvas owner) {
        this.owner = owner;
    }

    public final void record(boolean available, int level, int hours, int minutes, int seconds) {
        write("SavedGame", new int[]{available ? 1 : 0, level, hours, minutes, seconds});
    }

    public final void load() {
        // An empty or newly created store reads as all zeros, so available becomes false and level
        // 0.
        int[] saved = read("SavedGame", 5);
        available = saved[0] == 1;
        level = saved[1];
        hours = saved[2];
        minutes = saved[3];
        seconds = saved[4];
    }

    public final void prepare() {
        values = read("Score", labels.length);
    }

    public final void showResult() {
        values = new int[]{GameStats.hours, GameStats.minutes, GameStats.seconds, GameStats.bonus};
        write("Score", values);
        owner.midlet.display.setCurrent(owner.infoScreen);
    }

    /**
     * The first write adds the record, which gets ID 1, and later writes overwrite record 1, so
     * each store keeps a single record. Five ints make a 20-byte record.
     */
    private static void write(String name, int[] data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < data.length; i++) {
                out.writeInt(data[i]);
            }
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int[] read(String name, int count) {
        int[] data = new int[count];
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // A record shorter than count ints makes readInt throw; the exception is caught, so
            // the ints not yet read stay 0.
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < count; i++) {
                    data[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
