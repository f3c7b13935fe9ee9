/*
 * Phone button that asks the server to open the notice board. A click sends an
 * OpenNoticeBoardPayload through ClientNetworking, then passes null to method_1507, the same call
 * DiaxPhoneClient uses to show a screen.
 */
package com.selvomex.diax_phone.actions

import com.selvomex.cobblemon_smartphone.api.SmartphoneAction
import com.selvomex.diax_phone.client.ClientNetworking
import com.selvomex.diax_phone.config.SpawnConfig

import net.minecraft.class_2960
import net.minecraft.class_310

class NoticeBoardAction : SmartphoneAction {
    override val id: String = "diax_phone:notice_board"
    override val texture: class_2960 = class_2960.method_60655("diax_phone", "textures/gui/buttons/notice_board.png")
    override val hoverTexture: class_2960 = class_2960.method_60655("diax_phone", "textures/gui/buttons/notice_board_hover.png")
    /**
     * Being a getter, a change to enableNoticeBoard is seen on the next read without registering
     * the action again.
     */
    override val isEnabled: Boolean get() = SpawnConfig.INSTANCE.enableNoticeBoard

    override fun onClick() {
        ClientNetworking.sendOpenNoticeBoardRequest()
        class_310.method_1551().method_1507(null)
    }
}
