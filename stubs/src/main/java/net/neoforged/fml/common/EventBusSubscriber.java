// Stand-in for NeoForge's EventBusSubscriber: a class whose static methods subscribe to a mod's event bus.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid();

    Bus bus();

    Dist[] value();

    /**
     * NeoForge also has GAME, its default.
     */
    enum Bus { MOD }
}
