package adapter

/**
 * The tags the user has picked; a tap removes one.
 */
class SelectedTagAdapter : AllTagAdapter()
