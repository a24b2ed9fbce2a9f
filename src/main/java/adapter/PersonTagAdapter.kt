package adapter

/**
 * The tags of a profile (the Mine tab's and another user's page): sex first, then the chosen tags.
 */
class PersonTagAdapter : AllTagAdapter()
