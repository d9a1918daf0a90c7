/*
 * Router for the start flow, with priority 1 and no behavior beyond BaseRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import app.mvp.BaseRouter
import start.StartComponent
import start.StartContract

class StartRouter(
    component: StartComponent
) : BaseRouter<StartContract, StartComponent>(component) {

    override val priority: Byte = 1

}
