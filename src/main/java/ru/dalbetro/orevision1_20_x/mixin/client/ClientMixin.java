/*
 * Mixin on class_310 that injects a callback at the start of its run method. The callback body is
 * empty, so it adds no behaviour to the game.
 */
package ru.dalbetro.orevision1_20_x.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ClientMixin {
	
	@Inject(method = "run", at = @At("HEAD"))
	private void init(CallbackInfo info) {
		// Hook at the start of class_310.run(); currently does nothing
	}
}
