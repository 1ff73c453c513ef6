// Stand-in for Forge's EntityJoinWorldEvent.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityJoinWorldEvent extends Event {
    public final Entity entity;

    /**
     * Forge's event also takes the World joined; this stub keeps only the entity.
     */
    public EntityJoinWorldEvent(Entity entity) {
        this.entity = entity;
    }
}
