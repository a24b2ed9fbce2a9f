/*
 * Replacement of LitePal (org.litepal, served by no registry), written from the app's calls: it
 * stores LitePalSupport models in the app's own SQLite database "litepal.db", one table per class
 * (named like the class) with an "id" key and one column per stored field. A condition is a SQL
 * where clause with "?" placeholders ("userId = ? and id > ?"); its values are bound as parameters.
 */
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import org.litepal.crud.LitePalSupport

object LitePal {

    private var context: Context? = null
    private var database: SQLiteDatabase? = null
    private val tables = HashSet<String>()

    /** Opens the store for this app; called again (a new Application), it starts over. */
    @JvmStatic
    fun initialize(context: Context) {
        synchronized(this) {
            database?.close()
            database = null
            tables.clear()
            this.context = context.applicationContext
        }
    }

    @JvmStatic
    fun where(vararg conditions: String) = FluentQuery(conditions)

    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        db().delete(table(modelClass), conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    /** The fields stored for a class: its own and inherited, not static, transient or final. */
    internal fun fields(modelClass: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = modelClass
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                val m = f.modifiers
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || Modifier.isFinal(m) || f.isSynthetic) continue
                if (columnType(f.type) == null) continue
                f.isAccessible = true
                list.add(f)
            }
            c = c.superclass
        }
        return list
    }

    /**
     * Other field types are not stored at all, Date and byte arrays included, which real LitePal
     * stores as columns.
     */
    private fun columnType(type: Class<*>): String? = when (type) {
        Int::class.java, Integer::class.java, Long::class.java, java.lang.Long::class.java,
        Short::class.java, java.lang.Short::class.java, Byte::class.java, java.lang.Byte::class.java,
        Boolean::class.java, java.lang.Boolean::class.java -> "INTEGER"
        Float::class.java, java.lang.Float::class.java, Double::class.java, java.lang.Double::class.java -> "REAL"
        String::class.java, Char::class.java, Character::class.java -> "TEXT"
        else -> null
    }

    internal fun db(): SQLiteDatabase = synchronized(this) {
        database ?: (context ?: throw IllegalStateException("LitePal.initialize was not called"))
            .openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null).also { database = it }
    }

    /** The class's table, created on first use and given any column the class gained since. */
    internal fun table(modelClass: Class<*>): String = synchronized(this) {
        val name = modelClass.simpleName
        if (tables.add(name)) {
            val db = db()
            db.execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT)")
            val have = HashSet<String>()
            db.rawQuery("PRAGMA table_info($name)", null).use { while (it.moveToNext()) have.add(it.getString(1).lowercase()) }
            // Columns are only ever added to match the fields; real LitePal reshapes tables to the
            // models when its configured version rises.
            for (f in fields(modelClass)) {
                if (f.name.lowercase() !in have) db.execSQL("ALTER TABLE $name ADD COLUMN ${f.name} ${columnType(f.type)}")
            }
        }
        name
    }

    internal fun values(model: Any): ContentValues = ContentValues().apply {
        for (f in fields(model.javaClass)) {
            if (f.name.equals("id", true)) continue
            when (val v = f.get(model)) {
                null -> putNull(f.name)
                is Int -> put(f.name, v)
                is Long -> put(f.name, v)
                is Short -> put(f.name, v)
                is Byte -> put(f.name, v)
                is Boolean -> put(f.name, v)
                is Float -> put(f.name, v)
                is Double -> put(f.name, v)
                else -> put(f.name, v.toString())
            }
        }
    }

    /** Writes the row id into the model and into its own "id" field, if it has one. */
    internal fun setId(model: LitePalSupport, id: Long) {
        model.baseObjId = id
        fields(model.javaClass).firstOrNull { it.name.equals("id", true) }?.let {
            if (it.type == Int::class.java || it.type == Integer::class.java) it.set(model, id.toInt()) else it.set(model, id)
        }
    }

    internal fun <T> read(modelClass: Class<T>, cursor: Cursor): T {
        val model = modelClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (f in fields(modelClass)) {
            val i = cursor.getColumnIndex(f.name)
            if (i < 0 || cursor.isNull(i)) continue
            f.set(model, when (f.type) {
                Int::class.java, Integer::class.java -> cursor.getInt(i)
                Long::class.java, java.lang.Long::class.java -> cursor.getLong(i)
                Short::class.java, java.lang.Short::class.java -> cursor.getShort(i)
                Byte::class.java, java.lang.Byte::class.java -> cursor.getInt(i).toByte()
                Boolean::class.java, java.lang.Boolean::class.java -> cursor.getInt(i) != 0
                Float::class.java, java.lang.Float::class.java -> cursor.getFloat(i)
                Double::class.java, java.lang.Double::class.java -> cursor.getDouble(i)
                Char::class.java, Character::class.java -> cursor.getString(i).firstOrNull()
                else -> cursor.getString(i)
            })
        }
        if (model is LitePalSupport) setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")))
        return model
    }
}

class FluentQuery internal constructor(private val conditions: Array<out String>) {

    /** The matching rows in the order they were first saved. */
    fun <T> find(modelClass: Class<T>): List<T> {
        val table = LitePal.table(modelClass)
        val where = conditions.firstOrNull()?.let { " WHERE $it" } ?: ""
        return LitePal.db().rawQuery("SELECT * FROM $table$where ORDER BY id", conditions.drop(1).toTypedArray()).use {
            val list = ArrayList<T>()
            while (it.moveToNext()) list.add(LitePal.read(modelClass, it))
            list
        }
    }
}
