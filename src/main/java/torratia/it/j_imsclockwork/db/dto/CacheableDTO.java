/*
 * Adds a cache-side identifier and sync bookkeeping to PersistentDTO and bases identity on
 * whichever id is present: getValidOid prefers the persistent oid and falls back to cacheOid, and
 * both equals and hashCode use it.
 */
package torratia.it.j_imsclockwork.db.dto;

import java.util.Date;

public class CacheableDTO extends PersistentDTO {
	
	protected Long cacheOid;
	protected Date lastServerUpdateTs; // Last synchronization of the record
	protected Date creationTs; // The date the record was created
	protected Boolean deleteMarked; // Flag that marks the record for deletion

	@Override
	public boolean equals(Object o) {
		boolean b = super.equals(o);
		// Controlla solo se e' un file gia' inserito
		if ((this.getValidOid() != null) && (o != null) && (o instanceof CacheableDTO)) {
			CacheableDTO p = (CacheableDTO)o;
			if ((p.getValidOid() != null) && (this.getClass().equals(o.getClass()))
					&& p.getValidOid().intValue() == this.getValidOid().intValue()) {
				b = true;
			}
		}
		return b;
	}

	public Long getCacheOid() {
		return cacheOid;
	}

	public Date getCreationTs() {
		return creationTs;
	}

	public Boolean getDeleteMarked() {
		return deleteMarked;
	}

	public Date getLastServerUpdateTs() {
		return lastServerUpdateTs;
	}
	
	public Long getValidOid() {
		if (oid != null) 
			return getOid();
		else
			return getCacheOid();
	}	


	@Override
	public int hashCode() {
		int result = super.hashCode();
		if (this.getValidOid() != null) {
			// Example: valid id 5 gives 5 ^ 0 = 5, so the hash is 95576.
			result = 95571 + (int) (this.getValidOid()^(this.getValidOid()  >>> 32));
		}
		return result;    
	} 
	
	public boolean isCached() {
		return (this.cacheOid != null);
	}

	public void setCacheOid(Long cacheOid) {
		this.cacheOid = cacheOid;
	}

	public void setCreationTs(final Date creationTs) {
		this.creationTs = creationTs;
	}

	public void setDeleteMarked(Boolean deleteMarked) {
		this.deleteMarked = deleteMarked;
	}

	public void setLastServerUpdateTs(final Date lastServerUpdateTs) {
		this.lastServerUpdateTs = lastServerUpdateTs;
	}
}
