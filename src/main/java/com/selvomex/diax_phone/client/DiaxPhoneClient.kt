/*
 * Client entry point that listens for NoticeBoardDataPayload and opens a NoticeBoardScreen built
 * from the payload's notice text and isOp flag.
 */
package com.selvomex.diax_phone.client

import com.selvomex.diax_phone.client.screen.NoticeBoardScreen
import com.selvomex.diax_phone.network.packet.NoticeBoardDataPayload

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

object DiaxPhoneClient : ClientModInitializer {

    override fun onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(NoticeBoardDataPayload.ID) { payload, context ->
            context.client().execute {
                // execute queues the screen switch as a task on the client, and isOp is passed
                // through to the screen unchanged.
                context.client().method_1507(NoticeBoardScreen(payload.notice, payload.isOp))
            }
        }
    }
}
