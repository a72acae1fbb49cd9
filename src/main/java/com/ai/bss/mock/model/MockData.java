/*
 * JPA entity for one row of mock_service_data, with an identity key generated by the database and
 * four string columns read and written through plain accessors.
 */
package com.ai.bss.mock.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One stored mock answer for a service method. CREATE_DATE is set by the database and not mapped.
 */
@Entity
@Table(name = "mock_service_data")
public class MockData {
    /**
     * IDENTITY leaves the key to the database on insert, so id stays null until the row is saved;
     * the test's save helper reads it back from the reply.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * The setter stores any text, but the tests show the save endpoint storing ON whatever status
     * is sent.
     */
    private String status;
    private String className;
    private String methodName;
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
