/*
 * Shared persistence operations for one entity type over the container-injected EntityManager;
 * subclasses add typed lookups through findFirst.
 */
package com.mellerix.fc.facade;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public abstract class AbstractFacade<T> {

    @PersistenceContext
    protected EntityManager em;

    public void create(T entity) {
        em.persist(entity);
    }

    public T save(T entity) {
        return em.merge(entity);
    }

    public void remove(T entity) {
        // Merging first gives remove a managed instance, so a detached entity can be passed;
        // em.remove rejects detached ones.
        em.remove(em.merge(entity));
    }

    // The first entity found with the value as parameter ?1, or null.
    @SuppressWarnings("unchecked")
    protected T findFirst(String query, Object value) {
        List<T> found = em.createQuery(query).setParameter(1, value).setMaxResults(1).getResultList();
        return found.isEmpty() ? null : found.get(0);
    }
}
