/*
 * Boots the fc beans in an embedded EJB container on an in-memory HSQLDB data source. It checks
 * what firing TcApplicationdataEvent through CDI does to download logs and vault folders, and in
 * which order the event dispatcher calls its listeners. Each helper that writes opens and commits
 * its own UserTransaction, so assertions read committed rows through the injected EntityManager.
 * The fields are filled by binding the test into the container context, so start must run before
 * inject, and inject before any helper.
 */
package com.mellerix.fc;

import static com.mellerix.fc.facade.event.PersistenceEvent.*;
import static org.junit.Assert.*;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;
import com.mellerix.fc.entity.org.TcUser;
import com.mellerix.fc.event.content.TcApplicationdataEvent;
import com.mellerix.fc.facade.event.BasicEventListener;
import com.mellerix.fc.facade.event.EventDispatcherFacade;
import com.mellerix.fc.facade.event.PersistenceEvent;
import com.mellerix.fc.util.TcException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;
import javax.enterprise.inject.spi.BeanManager;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class FcContainerTest {

    /**
     * Yields the log's totalCount; when the data has no log, the result list is empty and count
     * returns 0.
     */
    static final String COUNT = "SELECT l.totalCount FROM TcDownloadLog l WHERE l.applicationdata = ?1";
    /**
     * Joins through each detail's log to reach its application data.
     */
    static final String DETAILS = "SELECT COUNT(d) FROM TcDownloadLogDetail d WHERE d.downloadLog.applicationdata = ?1";
    static EJBContainer container;

    @Inject
    BeanManager beanManager;
    @Resource
    UserTransaction tx;
    @PersistenceContext
    EntityManager em;
    @EJB
    EventDispatcherFacade dispatcher;

    /** The example: fires one event per argument, its action (e.g. 3 3 2). */
    public static void main(String[] args) throws Exception {
        // JUnit hooks do not run from main, so start and inject are called here by hand.
        start();
        FcContainerTest fc = new FcContainerTest();
        fc.inject();
        // Persisting "guest" first lets every download in this run find a caller user.
        fc.persistCaller();
        TcApplicationdata data = fc.persist(applicationdata());
        // One vault serves every argument, so a file removed by action 2 stays gone; arguments 3 3
        // 2 print counts 1, 2 and 0.
        TcFvvault vault = vault(true);
        for (String action : args) {
            fc.fire(data, Integer.parseInt(action), false, vault);
            System.out.println("action " + action + ": download log total count " + fc.count(COUNT, data)
                    + ", file in vault " + holds(vault, "a.txt"));
        }
        stop();
    }

    @BeforeClass
    public static void start() {
        Properties p = new Properties();
        p.put("fcDS", "new://Resource?type=DataSource");
        p.put("fcDS.JdbcUrl", "jdbc:hsqldb:mem:fc");
        // The properties declare fcDS as an OpenEJB data source on in-memory HSQLDB. One container
        // serves the whole class, so each test persists its own TcApplicationdata to keep rows
        // apart.
        container = EJBContainer.createEJBContainer(p);
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Before
    public void inject() throws Exception {
        // Binding this object under "inject" makes the container fill its @Inject, @Resource, @EJB
        // and @PersistenceContext fields.
        container.getContext().bind("inject", this);
    }

    @Test
    public void downloadRaisesCountAndAddsDetailByCaller() throws Exception {
        TcApplicationdata data = persist(applicationdata());
        fire(data, 3, false);
        assertEquals(1, count(COUNT, data));
        persistCaller();
        fire(data, 3, false);
        assertEquals(2, count(DETAILS, data));
        assertEquals(1, count(DETAILS + " AND d.creator IS NOT NULL", data));
        // Trace: two downloads give two details, and only the second detail has a creator. They
        // give one log whose creator stays null while the second download set its modifier.
        assertEquals(2, count(COUNT + " AND l.creator IS NULL AND l.modifier IS NOT NULL", data));
    }

    @Test
    public void removeDeletesLogAndDetails() throws Exception {
        TcApplicationdata data = persist(applicationdata());
        fire(data, 3, false);
        TcFvvault holding = vault(true);
        tx.begin();
        beanManager.fireEvent(new TcApplicationdataEvent(data, 2, Arrays.asList(holding), false));
        // Rolling back must undo the whole action 2, so both the file and the log remain.
        tx.rollback();
        assertTrue(holds(holding, "a.txt") && count(COUNT, data) == 1);
        fire(data, 2, false);
        assertEquals(0, count(COUNT, data));
        assertEquals(0, count(DETAILS, data));
        // Action 2 on data that never had a log must pass without error.
        fire(persist(applicationdata()), 2, false);
    }

    @Test
    public void purgeDeletesOrBacksUpFileOnlyOnAction2() throws Exception {
        TcApplicationdata data = persist(applicationdata());
        TcFvvault holding = vault(true);
        // Action 1 keeps the file and creates no log.
        fire(data, 1, false, holding);
        assertTrue(holds(holding, "a.txt"));
        assertEquals(0, count(COUNT, data));
        // The first vault holds only b.txt, so nothing happens there, and the second vault loses
        // a.txt.
        fire(data, 2, false, vault(false), holding);
        assertFalse(holds(holding, "a.txt"));
        holding = vault(true);
        // With backup set, a.txt moves into the vault's backup folder instead of being deleted.
        fire(data, 2, true, holding);
        assertTrue(holds(holding, "backup/a.txt"));
    }

    @Test
    public void dispatcherNotifiesInOrderUntilVeto() throws Exception {
        List<String> calls = new ArrayList<>();
        BasicEventListener first = listener("first", calls);
        dispatcher.addEventListener(first, PRE_PERSIST);
        dispatcher.addEventListener(listener("second", calls), PRE_PERSIST);
        PersistenceEvent event = new PersistenceEvent(PRE_PERSIST, new TcUser());
        // Calls first and then second; the POST_PERSIST dispatch after it calls nobody, since no
        // listener registered for that type.
        dispatcher.dispatchEvent(event, PRE_PERSIST);
        dispatcher.dispatchEvent(event, POST_PERSIST);
        try {
            // first vetoes, so second is never reached and the TcException carries "first".
            dispatcher.dispatchVetoableEvent(event, PRE_PERSIST);
            fail();
        } catch (TcException e) {
            assertEquals("first", e.getMessage());
        }
        dispatcher.removeEventListener(first, PRE_PERSIST);
        dispatcher.dispatchEvent(event, PRE_PERSIST);
        // Expected trace: first and second from the plain dispatch, first from the veto, then
        // second alone after first was removed.
        assertEquals(Arrays.asList("first", "second", "first", "second"), calls);
    }

    static BasicEventListener listener(final String name, final List<String> calls) {
        return new BasicEventListener() {
            public void startup() {
            }

            public void shutdown() {
            }

            public void notifyEvent(Object event) {
                calls.add(name);
            }

            public void notifyVetoableEvent(Object event) throws TcException {
                notifyEvent(event);
                throw new TcException(name);
            }
        };
    }

    static TcApplicationdata applicationdata() {
        TcApplicationdata data = new TcApplicationdata();
        data.setFileName("a.txt");
        return data;
    }

    /**
     * Makes a fresh temp folder holding a.txt, or only b.txt when holding is false, and returns a
     * TcFvvault pointing at it.
     */
    static TcFvvault vault(boolean holding) throws Exception {
        File folder = Files.createTempDirectory("vault").toFile();
        new File(folder, holding ? "a.txt" : "b.txt").createNewFile();
        TcFvvault vault = new TcFvvault();
        vault.setPath(folder.getPath());
        return vault;
    }

    static boolean holds(TcFvvault vault, String file) {
        return new File(vault.getPath(), file).exists();
    }

    /** OpenEJB's caller when no one has logged in. */
    void persistCaller() throws Exception {
        TcUser user = new TcUser();
        user.setLoginAccount("guest");
        persist(user);
    }

    void fire(TcApplicationdata data, int action, boolean backup, TcFvvault... vaults) throws Exception {
        // The event fires inside a transaction that commits, since the rollback test shows its
        // effects do not survive a rollback.
        tx.begin();
        beanManager.fireEvent(new TcApplicationdataEvent(data, action, Arrays.asList(vaults), backup));
        tx.commit();
    }

    <T> T persist(T entity) throws Exception {
        tx.begin();
        em.persist(entity);
        tx.commit();
        return entity;
    }

    long count(String query, Object value) {
        // The totalCount query yields an Integer and COUNT yields a Long, so both are read as
        // Number.
        List<?> found = em.createQuery(query).setParameter(1, value).getResultList();
        return found.isEmpty() ? 0 : ((Number) found.get(0)).longValue();
    }
}
