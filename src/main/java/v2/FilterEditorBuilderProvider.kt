package v2

/**
 * Exposes a way to obtain a fresh builder for the filter editor component.
 */
interface FilterEditorBuilderProvider {
    fun builder(): FilterEditorComponent.Builder
}
