/*
 * Spring Data JPA repository for MockData, with standard CRUD, specification queries and a lookup
 * by class and method name.
 */
package com.ai.bss.mock.repository;

import com.ai.bss.mock.model.MockData;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface MockDataRepository extends JpaRepository<MockData, Serializable> ,JpaSpecificationExecutor<MockData> {

    /**
     * Derived query that needs both names to match exactly and may return several rows.
     */
    List<MockData> findByClassNameAndMethodName(String className, String methodName);

}
