/*
 * Keeps name#score text records in one RMS record store: the constructor opens the store and, when
 * it is empty, seeds a sound record and player records, after which setRecord rewrites a record by
 * id and loadRecord parses one back into a RecordEntry.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public class RecordStorage {

    private RecordStore recordStore;
    private String storeName = "aa";
    public int soundRecordId = 0;
    public int playerRecordId = 1;
    public int bestRecordId = 2;
    public int maxRecords = 10;

    public RecordStorage() {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);

            // RMS record ids start at 1, so a next id below 2 means the store is empty: record 1
            // becomes sound#0 and the loop adds ids 2 through maxRecords (10), nine Player#0
            // records.
            if (recordStore.getNextRecordID() < 2) {
                addRecord("sound", "0");

                for (int i = recordStore.getNextRecordID(); i <= maxRecords; i++) {
                    addRecord("Player", "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRecord(String name, String score) {
        // The first '#' separates name and score, so a name containing '#' would not be read back
        // as written.
        String s = name + "#" + score;
        byte b[] = s.getBytes();
        try {
            recordStore.addRecord(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRecord(String name, String score, int recordID) {
        String s = name + "#" + score;
        byte b[] = s.getBytes();
        try {
            recordStore.setRecord(recordID, b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits at the first '#' and parses the rest as an int; on any failure the exception is
     * printed and the entry is returned as far as it was filled.
     */
    public RecordEntry loadRecord(int recordID) {
        RecordEntry entry = new RecordEntry();
        try {
            byte[] data = recordStore.getRecord(recordID);


            String s = new String(data);
            entry = new RecordEntry();
            entry.name = s.substring(0, s.indexOf("#"));

            entry.score = Integer.parseInt(s.substring(s.indexOf("#") + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return entry;

    }
}
