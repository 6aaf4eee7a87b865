/*
 * Describes one game by id, name and millisecond creation and update timestamps. The one-argument
 * constructor is for a new game whose id is assigned later through setId.
 */
package com.lanvario.boxingmanager.vos;

import java.io.Serializable;

public class GameDesc implements Serializable{

    private GameId id;
    private String name;
    private long created;
    private long updated;

    /**
     * Stamps both timestamps from separate clock reads, so they may differ by a millisecond; id
     * stays null.
     */
    public GameDesc(String name){
        this.name = name;
        this.created = System.currentTimeMillis();
        this.updated = System.currentTimeMillis();
    }

    public GameDesc(GameId id, String name, long created, long updated) {
        this.id = id;
        this.name = name;
        this.created = created;
        this.updated = updated;
    }

    public void setId(GameId id) {
        this.id = id;
    }

    public GameId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * Only moves the update stamp forward; nothing changes created after construction.
     */
    public void updated(){
        updated = System.currentTimeMillis();
    }

}
