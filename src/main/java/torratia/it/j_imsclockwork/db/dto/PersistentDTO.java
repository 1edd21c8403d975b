/*
 * Base for records with a numeric oid, giving them identity, hex codes, a dirty flag and three
 * kinds of copy. The Jackson annotations turn off auto-detection, so only fields marked
 * @JsonProperty are read or written, unknown JSON properties are skipped, and object identity
 * travels as a UUID under "@id". setOid marks the object dirty, and each copy path clears the flag
 * on the copy.
 */
package torratia.it.j_imsclockwork.db.dto;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import torratia.it.j_imsclockwork.model.EditableStatedObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@JsonIdentityInfo(generator = ObjectIdGenerators.UUIDGenerator.class, property = "@id")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, fieldVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class PersistentDTO extends EditableStatedObject implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;

	private static final String TAG = PersistentDTO.class.getSimpleName();
	
	@JsonProperty
	protected Long oid; 
	
	@JsonProperty
	protected boolean dirtyData;
	
	@JsonProperty
	protected Boolean systemData = false; 

	/**
	 * Treats two classes as the same when either is assignable from the other; any exception is
	 * logged and reported as false.
	 */
	private boolean checkSameClass(Class<?> c1, Class<?> c2) {
		boolean ret = false;
		try {
			ret = (c1.equals(c2) || c1.isAssignableFrom(c2) || c2.isAssignableFrom(c1));
		} catch  (Exception e){
			Log.e(TAG, e.getMessage(), e);
		}
		return ret;
	}


	/** 
	 * shallow clone using parent's method
	 * @see Object#clone()
	 */
	@Override
	public Object clone()
			throws CloneNotSupportedException {
		PersistentDTO result = (PersistentDTO)super.clone();
		// The copy starts clean whatever the dirty state of the source.
		result.setDirtyData(false);
		return result;
	}

	public Object cloneAsNew() throws CloneNotSupportedException {
		synchronized (this) {
			PersistentDTO result = (PersistentDTO)clone();
			// setOid marks the copy dirty, so the flag is cleared again afterward; swapping these
			// two lines would leave the copy dirty.
			result.setOid(null);
			result.setDirtyData(false);
			return result;
		}
	}  

	/**
	 * Returns a deep copy of this object. Each contained POJO
	 * will implement java.io.Serializable
	 */
	public Object deepClone() throws CloneNotSupportedException  {
		// Round-trips the whole object graph through Java serialization, so every reachable field
		// object must be Serializable; any failure surfaces as CloneNotSupportedException naming
		// only the class.
		synchronized (this) {
			PersistentDTO result = null;
			try {
				// Write the object out to a byte array
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(this);

				// Make an input stream from the byte array and read
				// a copy of the object back in.
				ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
				ObjectInputStream ois = new ObjectInputStream(bis);
				result = (PersistentDTO)ois.readObject();
				result.setDirtyData(false);
			}
			catch(Exception e) {
				throw new CloneNotSupportedException("deepClone error for: " + getClass().getName());
			}
			return result;
		}
	}
	
	public Object deepCloneAsNew() throws CloneNotSupportedException {
		PersistentDTO result = (PersistentDTO)deepClone();
		result.setOid(null);
		result.setDirtyData(false);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean b = super.equals(o);
		// Controlla solo se e' un file gia' inserito
		if ((this.getOid() != null) && (o != null) && (o instanceof PersistentDTO)) {
			PersistentDTO p = (PersistentDTO)o;
			if ((p.getOid() != null) && (checkSameClass(this.getClass(), o.getClass()))
					&& p.getOid().intValue() == this.getOid().intValue()) {
				b = true;
			}
		}
		return b;
	}
	
	
	public String getCode() {
		// Example: oid 255 gives "FF"; a null oid gives the empty string.
		String s = "";
		if (oid != null)
			s = Long.toHexString(oid);
		return s.toUpperCase();
	}

	public Long getOid() {
		return oid;
	}

	public Boolean getSystemData() {
		return systemData;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		if (this.getOid() != null) {
			// Folds the high half of the long into the low half before the int cast: oid
			// 0x100000002 gives 0x100000003, cast to 3, so the hash is 95574.
			result = 95571 + (int) (this.getOid()^(this.getOid()  >>> 32));
		}
		return result;    
	} 

	public boolean isDirtyData() {
		return dirtyData;
	}

	public boolean isEmpty() {
		return (this.oid == null);
	}
	
	public void setCode(String s) {
		// Strips every % before parsing as hex, so "%FF" sets oid 255; a null argument or a
		// non-hex string throws, and unlike setOid this leaves dirtyData untouched.
		s = s.replaceAll("%", "");
		this.oid = Long.parseLong(s, 16);
	}

	public void setDirtyData(boolean dirtyData) {
		this.dirtyData = dirtyData;
	}
	public void setOid(Long oid) {
		this.oid = oid;
		this.dirtyData = true;
	} 


	public void setSystemData(Boolean systemData) {
		this.systemData = systemData;
	}

}
