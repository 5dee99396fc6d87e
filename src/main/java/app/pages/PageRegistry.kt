/*
 * Keeps page models in a HashMap keyed by integer id; putPage replaces any model already stored
 * under the same id.
 */
package app.pages

class PageRegistry {

    val pages = HashMap<Int, PageModel>()

    fun putPage(id: Int, page: PageModel) {
        pages[id] = page
    }

}
