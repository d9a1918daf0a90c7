/*
 * Component contract for the return-trip screen: it provides the presenter and serves as parent
 * for the address picker and default dialogs that presenter pushes. The builder's mode delegates
 * to setTripType.
 */
package app.returntrip

import app.chooseaddress.ChooseAddressBuilder
import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface ReturnTripBuilder :
    ComponentProvider<ReturnTripPresenter>,
    ChooseAddressBuilder.ParentComponent,
    DefaultDialogBuilderProvider
{
    interface Builder {
        fun setTripType(type: Byte): Builder
        fun mode(type: Byte): Builder = setTripType(type)
        fun build(): ReturnTripBuilder
    }
}
