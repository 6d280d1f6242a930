/*
 * Maps a StatusScene (DEFAULT or BLACK) to the resource ids and strings the status views use. Each
 * lookup is a when with an else branch, so a null scene resolves like DEFAULT. Only the background
 * and text colours differ for BLACK; icon, texts and layout are the same for every scene.
 */
package app.status

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.runtime.AppRuntime
import com.teach.wypy.R

enum class StatusScene {
    DEFAULT, BLACK;

    /**
     * Named so callers can import the lookups as StatusSceneResources without writing Companion.
     */
    companion object StatusSceneResources {

        @ColorRes
        fun getBackgroundColor(scene: StatusScene?): Int {
            return when (scene) {
                StatusScene.BLACK -> R.color.black
                else -> R.color.transparent
            }
        }

        @ColorRes
        fun getEmptyTextColor(scene: StatusScene?): Int {
            return when (scene) {
                StatusScene.BLACK -> R.color.white
                else -> R.color.C_666666
            }
        }

        /**
         * A 0 result means no icon, and every scene returns 0 here.
         */
        @DrawableRes
        fun getEmptyIconRes(scene: StatusScene?): Int {
            return when (scene) {
                else -> 0
            }
        }

        @StringRes
        fun getEmptyButtonText(scene: StatusScene?): Int {
            return when (scene) {
                else -> 0
            }
        }

        @StringRes
        fun getEmptyText(scene: StatusScene?): Int {
            return when (scene) {
                else -> R.string.loading_error_empty
            }
        }

        /**
         * Unlike its neighbours, this resolves the string through AppRuntime and returns the text
         * rather than an id.
         */
        fun emptyTextOf(scene: StatusScene?, pageType: Int): String {
            return AppRuntime.instance.getString(when (scene) {
                else -> R.string.loading_more_no_data
            })
        }

        @StringRes
        fun errorTextOf(scene: StatusScene?,isSolicitPrice: Boolean): Int {
            return when (scene) {
                else -> R.string.loading_more_error_default
            }
        }

        @ColorRes
        fun getErrorTextColor(scene: StatusScene?): Int {
            return when (scene) {
                StatusScene.BLACK -> R.color.white
                else -> R.color.C_666666
            }
        }

        /**
         * BLACK gives white for contrast on its black background. Other scenes get the dark grey
         * C_333333.
         */
        @ColorRes
        fun getLoadingTextColor(scene: StatusScene?): Int {
            return when (scene) {
                StatusScene.BLACK -> R.color.white
                else -> R.color.C_333333
            }
        }

        @LayoutRes
        fun layoutIdOf(scene: StatusScene?): Int {
            return when (scene) {
                else -> R.layout.load_more_default
            }
        }
    }
}
