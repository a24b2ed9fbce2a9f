/*
 * On invoke, registers a CreateFailObserver on the view model's createFail LiveData, tied to the
 * fragment's lifecycle.
 */
package com.alneza.shuhua.ui.aicreate.fragment

class ObserveCreateFailAction constructor(val fragment: ArtTextCreatFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.createFail.observe(fragment,
            CreateFailObserver(
                fragment
            )
        )
    }

}
