package app.mine.tag

import adapter.AllTagAdapter

/**
 * The tags of a profile (the Mine tab's and another user's page): sex first, then the chosen tags.
 */
class PersonTagAdapter : AllTagAdapter()
