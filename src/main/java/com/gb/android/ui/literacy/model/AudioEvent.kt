/*
 * Wraps one audio URL string in a class with no other state.
 */
package com.gb.android.ui.literacy.model

class AudioEvent(val audioUrl: String) {
}
