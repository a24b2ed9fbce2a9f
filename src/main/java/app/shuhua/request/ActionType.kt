/*
 * Lists the changes a work can go through, so event receivers can switch on the kind.
 */
package app.shuhua.request

/**
 * What happened to a work; carried by [EventMessage] so the lists showing it can update.
 */
enum class ActionType {
    SAVE_DRAW_LIST, SAVE_DRAFT_LIST, EDIT_ART_UPDATE, UPDATE_PRIVATE, DELETE, DELETE_DRAFT
}
