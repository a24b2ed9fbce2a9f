/*
 * Names each path for making or editing a work, so screens can branch on where a work came from.
 */
package app.shuhua.request

/**
 * How a work was made or is being edited; passed between the create, detail and list screens.
 */
enum class ArtCreateType {
    AI_TEXT, AI_AUDIO, AI_PHOTO, DRAW_IMAGE, DRAW_VIDEO, ART_EDIT, DOWNLOAD_EDIT
}
