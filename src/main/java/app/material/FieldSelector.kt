package app.material

// Maps an entry to its value.
object FieldSelector : Function1<Entry, Any?> {
    /**
     * Returns the entry's value unchanged, whatever it is, including null.
     */
    override fun invoke(entry: Entry): Any? {
        return entry.value
    }
}
