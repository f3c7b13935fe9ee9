// Stand-in for the Cobblemon Smartphone API: the phone shows each registered action and calls onClick() when it is tapped.
package com.selvomex.cobblemon_smartphone.api

import net.minecraft.class_2960

interface SmartphoneAction {
    val id: String
    val texture: class_2960
    val hoverTexture: class_2960
    val isEnabled: Boolean
    fun onClick()
}

object SmartphoneActionRegistry {
    val actions = mutableListOf<SmartphoneAction>()

    fun register(action: SmartphoneAction) { actions += action }
}
