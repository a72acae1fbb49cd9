/*
 * Stores mock data through a JPA repository for id and name lookups, and through native SQL on the
 * EntityManager for the filtered, paged listing. Saves force the status to ON and deletes need an
 * id, and both run in a transaction. The listing builds one SQL string with named parameters and
 * reuses it inside a count query to fill the page total. It then maps rows onto MockData by column
 * alias.
 */
package com.ai.bss.mock.service.impl;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.CheckSqlInjection;
import com.ai.bss.mock.model.MockData;
import com.ai.bss.mock.repository.MockDataRepository;
import com.ai.bss.mock.service.MockDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MockDataServiceImpl implements MockDataService {
    private static final Logger log = LoggerFactory.getLogger(MockDataServiceImpl.class);
    @Autowired
    MockDataRepository mockDataRepository;
    @Autowired
    EntityManager entityManager;

    @Override
    @Transactional
    public MockData saveMockData(MockData mockData) {
        if (mockData == null) {
            return null;
        }
        // Every saved record, new or updated, is marked ON whatever status it arrived with.
        mockData.setStatus("ON");
        return mockDataRepository.save(mockData);
    }

    @Override
    @Transactional
    public void deleteMockData(MockData mockData) {
        if (mockData == null) {
            return;
        }
        // Without an id there is no row to target, so the call is ignored.
        if (mockData.getId() == null) {
            return;
        }
        mockDataRepository.deleteById(mockData.getId());
    }

    @Override
    public MockData findMockData(Long id, String className, String methodName) {
        // An id takes precedence, and className and methodName are then ignored.
        if (id != null) {
            return mockDataRepository.findById(id).orElse(null);
        }
        // Several rows can share a class and method name; the first one the repository returns is
        // used, or null when none match.
        return mockDataRepository.findByClassNameAndMethodName(className, methodName).stream().findFirst()
                .orElse(null);
    }


    @Override
    public List<MockData> findMockDatas(String className, String methodName) {
        return mockDataRepository.findByClassNameAndMethodName(className, methodName);
    }

    @Override
    public List<MockData> findMockDataListForPage(MockData mockData,  PageInfo page) {
        // The probe is checked before any of its values reach the SQL.
        CheckSqlInjection.checkObject(mockData);
        StringBuilder sqlValue = new StringBuilder("SELECT ID id, STATUS status, "
                    + "CLASS_NAME className, "
                    + "METHOD_NAME  methodName, "
                    + "image_url imageUrl "
                    + "FROM mock_service_data   ");
        // The always-true predicate lets each optional filter be appended with a leading "and".
        StringBuilder sqlParam = new StringBuilder(" where 1=1 ");
        // bound values for the named parameters in the where clause
        Map<String, Object> params = new HashMap<>();
        // Blank or null filters are skipped, so a null probe lists every row.
        if(mockData != null && !StringUtils.isEmpty(mockData.getClassName())){
            sqlParam.append("and CLASS_NAME  = :className ");
            params.put("className", mockData.getClassName());
        }
        if(mockData != null && !org.springframework.util.StringUtils.isEmpty(mockData.getMethodName())){
            sqlParam.append("and METHOD_NAME  = :methodName ");
            params.put("methodName", mockData.getMethodName());
        }
       
        
        // Newest records come first; the count query wraps this same string, ordering included.
        sqlParam.append("order by  ")
        .append("CREATE_DATE  desc ");
        
        String sqlStr = sqlValue.append(sqlParam).toString();
        Query query  = this.entityManager.createNativeQuery(sqlStr);
        // Values are bound by name from the map and never written into the SQL text.
        params.forEach(query::setParameter);
        // Scalar types and the alias-to-bean transformer need the Hibernate query beneath the JPA
        // one, and each alias must match a MockData property.
        SQLQuery sqlQuery = query.unwrap(SQLQuery.class);
        sqlQuery.addScalar("id", StandardBasicTypes.LONG)
                    .addScalar("status", StandardBasicTypes.STRING)
                    .addScalar("className", StandardBasicTypes.STRING)
                    .addScalar("methodName", StandardBasicTypes.STRING)
                    .addScalar("imageUrl", StandardBasicTypes.STRING);
        sqlQuery.setResultTransformer(Transformers.aliasToBean(MockData.class));
        
        if (page != null) {
            // The offset is page size times the 0-based page number: with size 10 and page 2, 20
            // rows are skipped and up to 10 returned.
            query.setFirstResult(page.getPageSize() * page.getPageNumber());
            query.setMaxResults(page.getPageSize());
            // The total counts all matching rows, not only this page.
            Long totalSize = countRows(sqlStr, params);
            page.setTotalNumber(totalSize);
        }
        List<MockData> list = query.getResultList();
        
        // An empty result comes back as null, not an empty list, so callers must handle null.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list;
    }

    private Long countRows(String sqlStr, Map<String, Object> params) {
        // Wrapping the listing as a subquery keeps its filters in the count, so it must get the
        // same parameter map or its named parameters would stay unbound.
        Query query = this.entityManager.createNativeQuery("select count(1) num from (" + sqlStr + ") t1");
        params.forEach(query::setParameter);
        SQLQuery sqlQuery = query.unwrap(SQLQuery.class);
        sqlQuery.addScalar("num", StandardBasicTypes.LONG);
        return (Long) query.getSingleResult();
    }


}
