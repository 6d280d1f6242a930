/*
 * Holds one literacy card entry that Gson fills from the JSON keys named in each annotation, and
 * that Android can pass through a Parcel. Writing and reading share one fixed order of two ints
 * followed by seven strings.
 */
package com.gb.android.ui.literacy.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiteracyItem(
    @SerializedName("id")      val id: Int,
    @SerializedName("literacyCardId")  val literacyCardId: Int,
    @SerializedName("hanzi")           val hanzi: String,
    @SerializedName("fileName")        val fileName: String,
    @SerializedName("pinyinTitle")     val pinyinTitle: String,
    @SerializedName("pinyin")          val pinyin: String,
    @SerializedName("words")           val words: String,
    @SerializedName("sentence")        val sentence: String,
    @SerializedName("audioFileName")   val audioFileName: String
) : Parcelable {

    /**
     * The order here must match the constructor argument order in createFromParcel, or values land
     * in the wrong fields.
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
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, so the companion keeps
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<LiteracyItem> {
        override fun createFromParcel(parcel: Parcel): LiteracyItem {
            // Reads values back in write order; each !! throws if the parcel holds null at that
            // position.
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

        /**
         * Slots start as null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<LiteracyItem?> {
            return arrayOfNulls(size)
        }
    }

}
