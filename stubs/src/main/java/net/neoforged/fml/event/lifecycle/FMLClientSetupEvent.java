// Stand-in for NeoForge's client setup event.
package net.neoforged.fml.event.lifecycle;

/**
 * Empty here; NeoForge's event also offers enqueueWork.
 */
public class FMLClientSetupEvent {}
