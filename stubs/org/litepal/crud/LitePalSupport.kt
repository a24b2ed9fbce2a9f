/*
 * Replacement of LitePal's model base class (see org.litepal.LitePal): save, saveOrUpdate and
 * delete write this object's stored fields to its class's table.
 */
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {

    /** The row id once saved, 0 before. */
    @Transient
    internal var baseObjId: Long = 0

    fun isSaved() = baseObjId > 0

    /** Inserts this object, or updates its row when it was saved or found before. */
    open fun save(): Boolean {
        val table = LitePal.table(javaClass)
        val values = LitePal.values(this)
        if (isSaved() && LitePal.db().update(table, values, "id = ?", arrayOf(baseObjId.toString())) > 0) return true
        val id = LitePal.db().insert(table, null, values)
        if (id < 0) return false
        LitePal.setId(this, id)
        return true
    }

    /** Updates every row the conditions match with this object's values, or inserts it if none match. */
    open fun saveOrUpdate(vararg conditions: String): Boolean {
        if (conditions.isEmpty()) return save()
        val table = LitePal.table(javaClass)
        val ids = LitePal.db().rawQuery("SELECT id FROM $table WHERE ${conditions[0]} ORDER BY id", conditions.drop(1).toTypedArray())
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        if (ids.isEmpty()) {
            baseObjId = 0
            return save()
        }
        val values = LitePal.values(this)
        ids.forEach { LitePal.db().update(table, values, "id = ?", arrayOf(it.toString())) }
        LitePal.setId(this, ids[0])
        return true
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    open fun delete(): Int {
        if (!isSaved()) return 0
        val count = LitePal.db().delete(LitePal.table(javaClass), "id = ?", arrayOf(baseObjId.toString()))
        baseObjId = 0
        return count
    }
}
