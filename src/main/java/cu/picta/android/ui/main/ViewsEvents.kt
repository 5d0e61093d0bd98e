/*
 * Event types MainViewModel posts to its controllers listener.
 */
package cu.picta.android.ui.main

sealed class ViewsEvents {

    class CLICKED : ViewsEvents()

    class SHOW : ViewsEvents()

    class HIDE : ViewsEvents()

    class LONGPRESS : ViewsEvents()

    class NONE : ViewsEvents()

}
