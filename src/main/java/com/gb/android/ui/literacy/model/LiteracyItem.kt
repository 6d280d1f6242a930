package com.gb.android.ui.literacy.model

import android.os.Parcel
import android.os.Parcelable

import w4.c_2

data class LiteracyItem(
    @c_2("id")      val id: Int,
    @c_2("literacyCardId")  val literacyCardId: Int,
    @c_2("hanzi")           val hanzi: String,
    @c_2("fileName")        val fileName: String,
    @c_2("pinyinTitle")     val pinyinTitle: String,
    @c_2("pinyin")          val pinyin: String,
    @c_2("words")           val words: String,
    @c_2("sentence")        val sentence: String,
    @c_2("audioFileName")   val audioFileName: String
) : Parcelable {

    /**
     * Parcel values are read back by position, not name, so this write order must match the read
     * order in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(literacyCardId)
        parcel.writeString(hanzi)
        parcel.writeString(fileName)
        parcel.writeString(pinyinTitle)
        parcel.writeString(pinyin)
        parcel.writeString(words)
        parcel.writeString(sentence)
        parcel.writeString(audioFileName)
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiteracyItem> {
        /**
         * Reads in the same order writeToParcel writes. The !! throws if a string comes back null,
         * which the non-null properties should rule out.
         */
        override fun createFromParcel(parcel: Parcel): LiteracyItem {
            return LiteracyItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LiteracyItem?> {
            return arrayOfNulls(size)
        }
    }

}
