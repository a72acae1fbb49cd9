/*
 * Contract for saving, removing and querying mock data by id, by class and method name, or as a
 * filtered page whose total is written into the given PageInfo.
 */
package com.ai.bss.mock.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.mock.model.MockData;

import java.util.List;

public interface MockDataService {

    MockData saveMockData(MockData mockData);

    void deleteMockData(MockData mockData);

    MockData findMockData(Long id, String className, String methodName);

    List<MockData> findMockDatas(String className, String methodName);
    
    List<MockData> findMockDataListForPage(MockData mockData,  PageInfo page);

}
