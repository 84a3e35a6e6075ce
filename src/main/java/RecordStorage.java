/*
 * Keeps one boolean flag and eleven int scores and stores them in a record store named "pec" as a
 * single record: the boolean first, then the eleven ints in slot order. load() reads the first
 * record it finds back into the fields. save() deletes the whole store before writing one fresh
 * record, so exactly one record exists after a successful save. Errors are swallowed: a failed
 * load leaves the fields unchanged or partly updated, and save signals failure only by returning
 * false.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordStorage {

	int[] scores = new int[11];
	RecordStore store;
	boolean enabled;
	
	final String fileName = "config.ini";

	void openStore() {
		try {
			store = RecordStore.openRecordStore("pec", true);
		} catch (Exception e) {
			
		}
	}
	void closeStore() {
		try {
			if(store != null) 
				store.closeRecordStore();
		}catch(Exception e) {
		} finally {
			store = null;
		}
	}	
	void deleteStore() {
		try {
 			RecordStore.deleteRecordStore("pec");
 		 
 		} catch (Exception exp) {
 			
 			
 		} 
	}
	 	/**
	 	 * Clears the flag before loading, so when no record exists the flag ends up false while
	 	 * the scores keep their current values.
	 	 */
	 	void reset(){
	 		
	 		enabled = false;

	         
	        load();
	    }
	 	 void load() {
			openStore();
			int rid = 0;

			try {
				RecordEnumeration re = store.enumerateRecords(null, null, false);
				int nums = re.numRecords();

				// An empty store returns early. If the enumeration fails, rid stays 0; record IDs
				// in a record store start at 1, so reading record 0 throws, and that exception is
				// ignored.
				if(nums <= 0) {
					closeStore();
					return;
				}
				rid = re.nextRecordId();

			}catch(Exception e) {
			}
			
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(rid));
				DataInputStream dis = new DataInputStream(bais);
				 enabled = dis.readBoolean();
				for(int i = 0; i < scores.length;i++) {
					scores[i]= dis.readInt();
				}
				dis.close();
				bais.close();
			} catch(Exception e) {

			} 
			
			closeStore();			
		}	 	
	 	
			// 先删除旧的存储，再写入新记录
			boolean save() {
				deleteStore();
				openStore();

	            ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            DataOutputStream dos = new DataOutputStream(baos);
	            
	     			try {
	     				dos.writeBoolean(enabled);

	     				for(int i = 0; i < scores.length;i++) {
	     					dos.writeInt(scores[i]);
	     				}

	             	byte[] b = baos.toByteArray();
	             	store.addRecord(b, 0, b.length);
	             	dos.close();
	             	baos.close();
	     			 	
	     			} catch(Exception exp) {
	     				closeStore();
	     				return false;
	     			}
	            	baos = null;
	            	dos = null;

	 			closeStore();
	 			return true;
	 		}
			
			 void setEnabled(boolean enabled) {
					this.enabled = enabled;
				}
				
				boolean isEnabled() {
					return enabled == true;
				}
				
				boolean getEnabled() {
					return enabled;
				}
				
				/**
				 * slot must be 0 to 10; there is no bounds check here.
				 */
				void setScore(int slot, int value) {
					scores[slot] = value;			
				}
				int getScore(int slot) {
					return scores[slot];
				}

}
