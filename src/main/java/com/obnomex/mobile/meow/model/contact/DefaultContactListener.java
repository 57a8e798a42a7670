/*
 * Connects Box2D collisions to game entities for collisions that involve the cat. For the
 * preSolve, postSolve and endContact callbacks, it looks for the Cat among the user data of the
 * two fixtures' bodies. If one is found, it passes the contact, the current Dreamland and the cat
 * to the entity on the other fixture through its beforeContact, onContact or onContactEnd hook.
 * Each body's user data is cast to PhysicalEntity. setDreamland has to be called before the world
 * steps, or entities receive null.
 */
package com.obnomex.mobile.meow.model.contact;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.inject.Singleton;
import com.obnomex.mobile.meow.model.PhysicalEntity;
import com.obnomex.mobile.meow.model.cat.Cat;
import com.obnomex.mobile.meow.model.dreamland.Dreamland;

/**
 * Guice gives one shared instance, so the Dreamland set last is the one every callback passes on.
 */
@Singleton
public class DefaultContactListener implements ContactListener
{
    private Dreamland dreamland;
    
    public void setDreamland(Dreamland dreamland)
    {
        this.dreamland = dreamland;
    }
    
    /**
     * Left empty: per-entity handling starts in preSolve, which Box2D calls before solving each
     * touching non-sensor contact.
     */
    @Override
    public void beginContact(Contact contact)
    {
    }
    
    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {
        Cat cat = getCatFromContact(contact);
        if (cat != null) {                           
            PhysicalEntity physicalEntity = 
                getPhysicalEntityFromContact(contact);
            physicalEntity.beforeContact(contact, dreamland, cat);        
        } 
    }
    
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {
        // postSolve runs after the solver has resolved the contact, so onContact sees the
        // collision response already applied.
        Cat cat = getCatFromContact(contact);
        if (cat != null) {                           
            PhysicalEntity physicalEntity = 
                getPhysicalEntityFromContact(contact);
            physicalEntity.onContact(contact, dreamland, cat);        
        }        
    }
    
    @Override
    public void endContact(Contact contact)
    {
        Cat cat = getCatFromContact(contact);
        if (cat != null) {
            PhysicalEntity physicalEntity = 
                getPhysicalEntityFromContact(contact);
            physicalEntity.onContactEnd(contact, dreamland, cat);        
        } 
    }
    
    /**
     * Fixture A is checked first, then B, so the cat is found whichever side of the contact it is
     * on.
     */
    private Cat getCatFromContact(Contact contact)
    {
        Cat cat = null;
        Fixture fixtureA = contact.getFixtureA();
        cat = getCatFromFixture(fixtureA);
        if (cat == null) {
            Fixture fixtureB = contact.getFixtureB();
            cat = getCatFromFixture(fixtureB);
        }
        return cat;
    }
    
    private Cat getCatFromFixture(Fixture fixture)
    {
        Cat cat = null;
        
        Body body = fixture.getBody();
        PhysicalEntity physicalEntityFromFixture = 
            (PhysicalEntity)body.getUserData();
        
        if (physicalEntityFromFixture instanceof Cat) {
            cat = (Cat)physicalEntityFromFixture;
        }
        
        return cat;
    }
    
    /**
     * Returns the first fixture's entity that is not a Cat, checking A then B, i.e. the cat's
     * partner in the contact.
     */
    private PhysicalEntity getPhysicalEntityFromContact(Contact contact)
    {
        PhysicalEntity physicalEntity = null;
        Fixture fixtureA = contact.getFixtureA();
        physicalEntity = getPhysicalEntityFromFixture(fixtureA);
        if (physicalEntity == null) {
            Fixture fixtureB = contact.getFixtureB();
            physicalEntity = getPhysicalEntityFromFixture(fixtureB);
        }
        return physicalEntity; 
    }
    
    private PhysicalEntity getPhysicalEntityFromFixture(Fixture fixture)
    {
        PhysicalEntity physicalEntity = null;
        
        Body body = fixture.getBody();
        PhysicalEntity physicalEntityFromFixture = 
            (PhysicalEntity)body.getUserData();
        
        // The instanceof check is false for null user data too, so a body without user data gives
        // null here.
        if (!(physicalEntityFromFixture instanceof Cat)) {
            physicalEntity = physicalEntityFromFixture;
        }
        
        return physicalEntity;
    }
}
