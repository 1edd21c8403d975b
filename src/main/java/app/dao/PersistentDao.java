/*
 * Maps DTO objects of type T to rows of one SQLite table and back, using reflection over matching
 * getX/setX pairs. The constructor reads the table name, the column list and the column types from
 * a properties file, keyed by the DTO's simple class name. Everything else walks fields and
 * fieldTypes with one shared index. Reads go through rawQuery and cursorToDto, which calls
 * readColumnValue for each column and then the setter. Writes build ContentValues and then insert
 * or update, as isNewDto decides, keying CacheableDTO rows on cacheOid and others on oid.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import torratia.it.j_imsclockwork.db.dto.CacheableDTO;
import torratia.it.j_imsclockwork.db.dto.PersistentDTO;

import util.PropertiesLoader;
import database.DatabaseHelper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Subclasses supply the DTO class and the name of the properties resource. Each call fetches its
 * database from DatabaseHelper.getInstance(context) instead of holding one.
 */
public abstract class PersistentDao<T extends PersistentDTO> {

	protected Class<T> dtoClass;
	protected String entityName;
	protected String tableName;
	/**
	 * Column names double as bean property names: column "startDate" maps to getStartDate and
	 * setStartDate.
	 */
	protected String[] fields;
	/**
	 * Declared SQL type for each column. readColumnValue only checks whether it contains TEXT,
	 * INTEGER or REAL, so "INTEGER PRIMARY KEY" counts as INTEGER.
	 */
	protected String[] fieldTypes;

	protected Context context;
	protected Properties properties;

	private final String createTablePrefix = "CREATE TABLE IF NOT EXISTS ";
	private final String dropTablePrefix = "DROP TABLE IF EXISTS ";

	public PersistentDao(Context applicationContext, Class<T> dtoClass,
			String daoProperties) throws Exception {
		try {
			this.dtoClass = dtoClass;
			this.context = applicationContext;
			// Every property key uses the class name as its prefix: a DTO class named Task reads
			// Task_SELECT_FIELDS, Task_FIELDS_TYPE and Task_TABLE.
			entityName = dtoClass.getSimpleName();
			properties = PropertiesLoader.load(applicationContext, daoProperties);
			// The list is split on bare commas, so any spaces around a comma stay in the names.
			fields = properties.getProperty(entityName + "_SELECT_FIELDS")
					.split(",");
			fieldTypes = properties.getProperty(entityName + "_FIELDS_TYPE")
					.split(",");
			tableName = properties.getProperty(entityName + "_TABLE");

			if (fields == null)
				throw new Exception("Null fieldsArray value not allowed");
			if (fieldTypes == null)
				throw new Exception("Null fieldsTypeArray value not allowed");
			if (tableName == null)
				throw new Exception("Null table value not allowed");
			// Both arrays are indexed together everywhere, so a length mismatch is refused here.
			if (fields.length != fieldTypes.length)
				throw new Exception(
						"Fields lenght not equals FIelds type lenght");
		} catch (Exception ex) {
			// The exception is logged and then rethrown, so the caller still gets no DAO built
			// from bad configuration.
			Log.e("DAO", ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * Trasforma un cursore nell'oggetto DTO corrispondente
	 */
	@SuppressWarnings("unchecked")
	private T cursorToDto(Cursor cursor) {
		T dto = null;
		if (cursor == null)
			return null;

		try {
			dto = dtoClass.newInstance();
			for (int i = 0; i < fields.length; i++) {
				int column = cursor.getColumnIndex(fields[i]);

				// The property name comes from the column: "oid" becomes "Oid", which gives getOid
				// and setOid.
				String capitalizedField = fields[i].substring(0, 1)
						.toUpperCase() + fields[i].substring(1);
				Method getter = findGetterOrSetter("get" + capitalizedField,
						null);
				if (getter != null) {
					// The setter is looked up with the getter's return type as its parameter, so a
					// property is filled only when both types match exactly.
					Method setter = findGetterOrSetter("set" + capitalizedField,
							getter.getReturnType());

					// The getter's return type, not the column type alone, picks which Cursor
					// accessor is used.
					Object value = readColumnValue(cursor, fields[i],
							fieldTypes[i], getter.getReturnType());
					if (setter != null) {
						setter.invoke(dto, value);
					}
				}
			}
		} catch (Exception ex) {
			// Any reflection or column read failure discards the whole row, and the callers add
			// that null to their result lists.
			Log.e("DAOImpl", ex.getMessage(), ex);
			return null;
		}

		return dto;
	}

	/* Helper methods */
	private String[] toStringArgs(Object[] args) {
		String[] stringArgs = new String[] {};
		if (args != null)
			stringArgs = new String[args.length];

		// Sequential build
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof String) {
				stringArgs[i] = (String) args[i];
			} else if (args[i] instanceof Integer) {
				stringArgs[i] = args[i] + "";
			} else if (args[i] instanceof Long) {
				stringArgs[i] = args[i] + "";
			} else if (args[i] instanceof Short) {
				stringArgs[i] = args[i] + "";
			} else if (args[i] instanceof Boolean) {
				// Booleans become 1 or 0, and Date and Calendar become epoch milliseconds. These
				// are the forms toContentValues stores, so a "done = ?" clause matches. Any other
				// type leaves its slot null.
				stringArgs[i] = (Boolean) args[i] ? "1" : "0";
			} else if (args[i] instanceof Date) {
				stringArgs[i] = ((Date) args[i]).getTime() + "";
			} else if (args[i] instanceof Calendar) {
				stringArgs[i] = ((Calendar) args[i]).getTime().getTime() + "";
			}
		}

		return stringArgs;
	}

	private Object readColumnValue(Cursor cursor, String field,
			String fieldType, Class<?> returnType) throws Exception {
		Object value = null;
		try {
			int columnIndex = cursor.getColumnIndex(field);
			// SQL NULL returns null before any type check, so a nullable column leaves the wrapper
			// property null.
			if (cursor.isNull(columnIndex))
				return null;
			// Retrieve field value
			if (returnType.equals(String.class)
					&& fieldType.contains("TEXT")) {
				value = cursor.getString(cursor.getColumnIndex(field));
			} else if (returnType.equals(Integer.class)
					&& (fieldType.contains("INTEGER") || fieldType
							.contains("REAL"))) {
				value = cursor.getInt(cursor.getColumnIndex(field));
			} else if (returnType.equals(Long.class)
					&& (fieldType.contains("INTEGER") || fieldType
							.contains("REAL"))) {
				value = cursor.getLong(cursor.getColumnIndex(field));
			} else if (returnType.equals(Short.class)
					&& (fieldType.contains("INTEGER") || fieldType
							.contains("REAL"))) {
				value = cursor.getShort(cursor.getColumnIndex(field));
			} else if (returnType.equals(Boolean.class)
					&& (fieldType.contains("INTEGER") || fieldType
							.contains("REAL"))) {
				// Any non-zero stored value reads as true.
				value = new Boolean(
						(cursor.getShort(cursor.getColumnIndex(field)) != 0));
			} else if (returnType.equals(Date.class)) {
				long dateTime = cursor.getLong(cursor.getColumnIndex(field));
				// The value is tested through getLong even for TEXT columns. A result of 0 or less
				// leaves the property null instead of the epoch.
				if (dateTime > 0) {
					if (fieldType.contains("INTEGER")
							|| fieldType.contains("REAL")) {
						value = new Date(
								cursor.getLong(cursor.getColumnIndex(field)));
					} else if (fieldType.contains("TEXT")) {
						// TEXT dates must follow this exact pattern, milliseconds included. A
						// parse failure reaches the catch below.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss.SSS");
						String dateAsString = cursor.getString(cursor
								.getColumnIndex(field));
						value = sdf.parse(dateAsString);
					}
				}
			} else if (returnType.equals(Calendar.class)) {
				long dateTime = cursor.getLong(cursor.getColumnIndex(field));
				if (dateTime > 0) {
					value = Calendar.getInstance();
					if (fieldType.contains("INTEGER")
							|| fieldType.contains("REAL")) {
						((Calendar) value).setTime(new Date(cursor
								.getLong(cursor.getColumnIndex(field))));
					} else if (fieldType.contains("TEXT")) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss.SSS");
						String dateAsString = cursor.getString(cursor
								.getColumnIndex(field));
						((Calendar) value).setTime(sdf.parse(dateAsString));
					}
				}
			}
		} catch (Exception ex) {
			Log.e("REFLECTION", ex.getMessage(), ex);
			// Rethrown, so an unreadable column is not handed on as null and saved over the row.
			throw ex;
		}
		return value;
	}

	// Looks the method up in the DTO class and then in its superclasses
	private Method findGetterOrSetter(String methodName, Class fieldClass) {
		Class baseClass = dtoClass;
		Class[] fieldType = new Class[] { fieldClass };
		Method getSetMethod = null;
		// The search stops at the first class in the chain that declares the method.
		// getDeclaredMethod also returns non-public methods.
		while (baseClass != null && getSetMethod == null) {
			try {
				if (fieldType[0] != null)
					getSetMethod = baseClass.getDeclaredMethod(methodName,
							fieldType);
				else
					getSetMethod = baseClass.getDeclaredMethod(methodName);
			} catch (Exception ex) {
				// A missing method only moves the search to the superclass. Null after Object
				// means no class declares it.
				getSetMethod = null;
			}
			baseClass = baseClass.getSuperclass();
		}
		return getSetMethod;
	}

	/**
	 * A CacheableDTO is new exactly when it has no cacheOid. For other DTOs, a missing or
	 * non-positive oid, or an oid with no row, means new; that last test costs a findByOid query.
	 */
	private boolean isNewDto(T dto) {
		if (dto instanceof CacheableDTO) {
			return (((CacheableDTO) dto).getCacheOid() == null);
		} else if (dto instanceof PersistentDTO) {
			return (dto.getOid() == null || dto.getOid() <= 0 || findByOid(dto
					.getOid()) == null);
		} else {
			return false;
		}
	}

	protected void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}

	public long countRows(String orderBy, String where, Object... args) {
		long rows = 0;
		
		// Counts by loading every matching row and reading the cursor's count, so orderBy has no
		// effect on the result.
		SQLiteDatabase db = DatabaseHelper.getInstance(context)
				.getReadableDatabase();
		String query = "SELECT * FROM " + tableName;
		if (where != null && where.length() > 0)
			query += " WHERE " + where;
		if (orderBy != null && orderBy.length() > 0)
			query += " ORDER BY " + orderBy;

		Cursor cursor = db.rawQuery(query, toStringArgs(args));
		rows = cursor.getCount();
		closeCursor(cursor);
		return rows;

	}

	public boolean deleteDto(PersistentDTO dto) {
		return deleteDtoWhere(dto, false);
	}

	public boolean deleteDtoWhere(PersistentDTO dto, boolean ingoreCacheId) {
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		long result = -1;
		if (dto != null) {
			// The key is concatenated, not bound; a null oid gives "oid = null", which matches no
			// row.
			String where = "oid = " + dto.getOid();
			if (!ingoreCacheId && dto instanceof CacheableDTO)
				where = "cacheOid = " + ((CacheableDTO) dto).getCacheOid();
			result = db.delete(tableName, where, null);
		}
		// delete returns the number of rows removed, so true means at least one row went.
		return result > 0;
	}

	public ContentValues toContentValues(T dto) {
		ContentValues ret = null;
		if (dto != null) {
			try {
				ret = new ContentValues();
				for (int i = 0; i < fields.length; i++) {
					String capitalizedField = fields[i].substring(0, 1)
							.toUpperCase() + fields[i].substring(1);
					Method getter = findGetterOrSetter("get" + capitalizedField,
							null);
					if (getter != null) {
						Object fieldValue = getter.invoke(dto);
						// Null values become explicit NULL, so an update clears the column. Date
						// and Calendar are stored as epoch milliseconds, which readColumnValue
						// reads back on INTEGER or REAL columns.
						if (fieldValue == null)
							ret.putNull(fields[i]);
						else if (fieldValue instanceof String)
							ret.put(fields[i], (String) fieldValue);
						else if (fieldValue instanceof Integer)
							ret.put(fields[i], (Integer) fieldValue);
						else if (fieldValue instanceof Long)
							ret.put(fields[i], (Long) fieldValue);
						else if (fieldValue instanceof Short)
							ret.put(fields[i], (Short) fieldValue);
						else if (fieldValue instanceof Boolean)
							ret.put(fields[i], (Boolean) fieldValue);
						else if (fieldValue instanceof Date)
							ret.put(fields[i], ((Date) fieldValue).getTime());
						else if (fieldValue instanceof Calendar)
							ret.put(fields[i], ((Calendar) fieldValue)
									.getTime().getTime());
					}
				}
			} catch (Exception ex) {
				Log.e("DAOImpl", ex.getMessage(), ex);
				// A failing getter discards every value collected so far, so the caller gets null
				// rather than a partial row.
				ret = null;
			}
		}
		return ret;
	}

	protected boolean execSql(String sql, Object... args) {
		boolean ok = true;
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql, toStringArgs(args));
		} catch (Exception e) {
			Log.e("DB EXEC", e.getMessage(), e);
			// Errors reach only the log, and the caller sees false instead of an exception.
			ok = false;
		}
		return ok;
	}

	public String createTableSql() {
		// With fields a,b and types TEXT,INTEGER on table T, this builds "CREATE TABLE IF NOT
		// EXISTS T(a TEXT,b INTEGER)".
		String sql = createTablePrefix + tableName + "(";
		for (int i = 0; i < fields.length; i++) {
			sql += fields[i] + " " + fieldTypes[i];
			if (i < fields.length - 1)
				sql += ",";
		}
		sql += ")";
		return sql;
	}

	public String dropTableSql() {
		return dropTablePrefix + tableName;
	}

	/**
	 * Salva un OGGETTO all'interno della cache
	 */
	public Long saveDto(T dto) {
		// insertMode false means an existing cacheable DTO is updated by its cacheOid.
		return saveDtoWhere(dto, false);
	}

	public Long saveDtoWhere(T dto, boolean insertMode) {
		Long ret = null;
		SQLiteDatabase db = DatabaseHelper.getInstance(context)
				.getWritableDatabase();
		if (dto != null) {
			ContentValues values = this.toContentValues(dto);
			// Values are built before the new-or-existing decision and include each configured
			// column that has a getter, for inserts and updates alike.
			if (isNewDto(dto)) {
				// The row id that insert returns becomes the cacheOid of a cacheable DTO and the
				// oid of any other.
				ret = new Long(db.insert(tableName, null, values));
				if (dto instanceof CacheableDTO) {
					((CacheableDTO) dto).setCacheOid(ret);
				} else {
					dto.setOid(ret);
				}
			} else {
				String where = "oid = " + dto.getOid();
				// insertMode true makes even a cacheable DTO match its row by oid.
				if (!insertMode && dto instanceof CacheableDTO) {
					where = "cacheOid = " + ((CacheableDTO) dto).getCacheOid();
				}
				int updatedRecords = db.update(tableName, values, where, null);
				// Only an update touching exactly one row returns the key; zero or several rows
				// give null.
				if (updatedRecords == 1) {
					ret = dto instanceof CacheableDTO ? ((CacheableDTO) dto)
							.getCacheOid() : dto.getOid();
				}
			}
		}
		return ret;
	}

	public PersistentDTO findByOid(Long oid) {
		// The Long oid is bound as its decimal string through toStringArgs.
		List dtos = this.findAll(null, "oid = ?", oid);
		// Both no match and more than one match give null.
		return dtos.size() == 1 ? (PersistentDTO) dtos.get(0) : null;
	}

	protected List<T> queryList(String query, Object... args) {
		List<T> results = new ArrayList<T>();
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The caller's SQL runs as given, unlike findAll, which builds "SELECT * FROM" the table
		// itself.
		Cursor cursor = db.rawQuery(query, toStringArgs(args));
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				T dto = cursorToDto(cursor);
				results.add(dto);
				cursor.moveToNext();
			}
		}
		closeCursor(cursor);
		return results;
	}

	/*
	 * Standard selection methods
	 */
	public List findAll(String orderBy, String where, Object... args) {
		List<T> dtos = new ArrayList<T>();
		SQLiteDatabase db = DatabaseHelper.getInstance(context)
				.getReadableDatabase();
		// SELECT * returns every column of the table, but only the configured fields are mapped.
		// where and orderBy are inserted verbatim, and args fill their ? placeholders in order.
		String query = "SELECT * FROM " + tableName;
		if (where != null && where.length() > 0)
			query += " WHERE " + where;
		if (orderBy != null && orderBy.length() > 0)
			query += " ORDER BY " + orderBy;

		Cursor cursor = db.rawQuery(query, toStringArgs(args));
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				T dto = cursorToDto(cursor);
				dtos.add(dto);
				cursor.moveToNext();
			}
		}
		closeCursor(cursor);
		return dtos;
	}
}
