package com.mellerix.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mellerix.fc.entity.content.TcApplicationdata;
import com.mellerix.fc.entity.content.TcFvvault;
import com.mellerix.fc.entity.org.TcUser;
import com.mellerix.fc.event.content.TcApplicationdataEvent;
import com.mellerix.fc.facade.event.BasicEventListener;
import com.mellerix.fc.facade.event.EventDispatcherFacade;
import com.mellerix.fc.facade.event.PersistenceEvent;
import com.mellerix.fc.util.TcException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

/**
 * The module in the embedded container; events are fired through CDI inside a transaction, as a
 * caller does, to the handlers that beans.xml enables.
 */
public class FcContainerTest {

    /** OpenEJB's caller principal when no one has logged in. */
    static final String CALLER = "guest";
    static final String COUNT = "SELECT l.totalCount FROM TcDownloadLog l WHERE l.applicationdata = ?1";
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

    @BeforeClass
    public static void start() {
        Properties p = new Properties();
        p.put("fcDS", "new://Resource?type=DataSource");
        p.put("fcDS.JdbcUrl", "jdbc:hsqldb:mem:fc");
        container = EJBContainer.createEJBContainer(p);
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Before
    public void inject() throws Exception {
        container.getContext().bind("inject", this);
    }

    @Test
    public void downloadRaisesCountAndAddsDetailByCaller() throws Exception {
        TcApplicationdata data = persist(new TcApplicationdata());
        fire(data, 3);
        assertEquals(1, count(COUNT, data));
        TcUser user = new TcUser();
        user.setLoginAccount(CALLER);
        persist(user);
        fire(data, 3);
        assertEquals(2, count(COUNT, data));
        assertEquals(2, count(DETAILS, data));
        assertEquals(1, count(DETAILS + " AND d.creator IS NOT NULL", data));
        assertEquals(2, count(COUNT + " AND l.creator IS NULL AND l.modifier IS NOT NULL", data));
    }

    @Test
    public void removeDeletesLogAndDetails() throws Exception {
        TcApplicationdata data = persist(new TcApplicationdata());
        fire(data, 3);
        fire(data, 2);
        assertEquals(0, count(COUNT, data));
        assertEquals(0, count(DETAILS, data));
        fire(data, 2);
    }

    @Test
    public void purgeDeletesOrBacksUpFileInEachVault() throws Exception {
        TcApplicationdata data = persist(applicationdata());
        TcFvvault holding = vault(true);
        fire(data, 2, false, vault(false), holding);
        assertFalse(Files.exists(Paths.get(holding.getPath(), "a.txt")));
        holding = vault(true);
        fire(data, 2, true, holding);
        assertFalse(Files.exists(Paths.get(holding.getPath(), "a.txt")));
        assertTrue(Files.exists(Paths.get(holding.getPath(), "backup", "a.txt")));
    }

    @Test
    public void otherActionsChangeNothing() throws Exception {
        TcApplicationdata data = persist(applicationdata());
        TcFvvault holding = vault(true);
        fire(data, 1, false, holding);
        assertTrue(Files.exists(Paths.get(holding.getPath(), "a.txt")));
        assertEquals(0, count(COUNT, data));
    }

    @Test
    public void dispatcherNotifiesInOrderUntilVeto() throws Exception {
        List<String> calls = new ArrayList<>();
        BasicEventListener first = listener("first", calls);
        dispatcher.addEventListener(first, PersistenceEvent.PRE_PERSIST);
        dispatcher.addEventListener(listener("second", calls), PersistenceEvent.PRE_PERSIST);
        PersistenceEvent event = new PersistenceEvent(PersistenceEvent.PRE_PERSIST, new TcUser());
        dispatcher.dispatchEvent(event, PersistenceEvent.PRE_PERSIST);
        dispatcher.dispatchEvent(event, PersistenceEvent.POST_PERSIST);
        try {
            dispatcher.dispatchVetoableEvent(event, PersistenceEvent.PRE_PERSIST);
            fail();
        } catch (TcException e) {
            assertEquals("first", e.getMessage());
        }
        dispatcher.removeEventListener(first, PersistenceEvent.PRE_PERSIST);
        dispatcher.dispatchEvent(event, PersistenceEvent.PRE_PERSIST);
        assertEquals(Arrays.asList("first", "second", "first", "second"), calls);
    }

    /** Records its name on each event, and vetoes every vetoable one. */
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

    /** A vault folder, holding a.txt or not. */
    static TcFvvault vault(boolean holding) throws Exception {
        Path folder = Files.createTempDirectory("vault");
        if (holding) {
            Files.createFile(folder.resolve("a.txt"));
        }
        TcFvvault vault = new TcFvvault();
        vault.setPath(folder.toString());
        return vault;
    }

    void fire(TcApplicationdata data, int action, boolean backup, TcFvvault... vaults) throws Exception {
        tx.begin();
        beanManager.fireEvent(new TcApplicationdataEvent(data, action, Arrays.asList(vaults), backup));
        tx.commit();
    }

    void fire(TcApplicationdata data, int action) throws Exception {
        fire(data, action, false);
    }

    <T> T persist(T entity) throws Exception {
        tx.begin();
        em.persist(entity);
        tx.commit();
        return entity;
    }

    long count(String query, Object value) {
        List<?> found = em.createQuery(query).setParameter(1, value).getResultList();
        return found.isEmpty() ? 0 : ((Number) found.get(0)).longValue();
    }
}
