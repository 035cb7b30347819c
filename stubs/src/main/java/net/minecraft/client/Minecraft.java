// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public ClientLevel level;
    public ClientPacketListener connection;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public ServerData getCurrentServer() { return connection == null ? null : connection.getServerData(); }
}
