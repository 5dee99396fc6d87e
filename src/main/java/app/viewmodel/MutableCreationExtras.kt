package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // Entries of the initial extras are put into this instance's own map, so later puts here
        // do not reach the source instance.
        this.map.putAll(initialExtras.map)
    }
}
