/*
 * A fragment whose whole view is the fragment_task layout, given through the layout-id
 * constructor.
 */
package tasks

import androidx.fragment.app.Fragment
import com.alneza.shuhua.R

/**
 * A page of TaskManagerActivity (its agent and task tabs both show one). The tree holds nothing of
 * the page's content but its name, so the page is empty.
 */
class TaskFragment : Fragment(R.layout.fragment_task) {
    companion object {
        /**
         * Takes no arguments and sets none, so every instance starts the same.
         */
        fun newInstance() = TaskFragment()
    }
}
