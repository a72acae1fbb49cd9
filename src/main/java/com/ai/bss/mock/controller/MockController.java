/*
 * Exposes POST endpoints under /mock that list, fetch, save and delete mock data records, each
 * handing straight off to MockDataService. The list endpoint turns the request's 1-based page
 * number into the 0-based PageInfo, which the service fills with a total count, and returns that
 * total with the page of rows. The other endpoints take an optional MockData body and pass it on,
 * leaving null handling to the service.
 */
package com.ai.bss.mock.controller;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.mock.model.MockData;
import com.ai.bss.mock.service.MockDataService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/mock")
public class MockController {
    private static final Logger log = LoggerFactory.getLogger(MockController.class);
    /**
     * Page size used when the request carries none.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    
    @Autowired
    MockDataService mockDataService;
    
    @ResponseBody
    @RequestMapping(value = "/findMockDataList", method = RequestMethod.POST)
    public ResponseResult findMockDataList(@RequestBody RequestParams<MockData> mockDataRequestParams) {
         MockData mockData = mockDataRequestParams.getBusinessParams();
         // Clients send 1-based page numbers and PageInfo takes them 0-based, so page 3 becomes 2;
         // a missing number means the first page.
         int pageNumber = (mockDataRequestParams.getPageNumber() == null ? 0 :
          mockDataRequestParams.getPageNumber() - 1);
         int pageSize =  mockDataRequestParams.getPageSize() ==  null ? DEFAULT_PAGE_SIZE : mockDataRequestParams.getPageSize();
         PageInfo page = new PageInfo(pageNumber, pageSize);
         List<MockData> mockDataList =  mockDataService.findMockDataListForPage(mockData,page);
         // The total is read only after the service call, because the service writes it into the
         // page while running its count query; the list is null when nothing matches.
         return ResponseResult.sucess(page.getTotalNumber(),mockDataList);
    }
    
    @ResponseBody
    @RequestMapping(value = "/findMockData", method = RequestMethod.POST)
    public ResponseResult findMockData(@RequestBody(required = false) MockData mockData) {
        // A null body finds nothing. A non-null id takes precedence. Without an id, the lookup goes
        // by class and method name and returns the first match.
        return ResponseResult.sucess(mockData == null ? null : mockDataService.findMockData(
                mockData.getId(),
                mockData.getClassName(), 
                mockData.getMethodName()));
    }

    @ResponseBody
    @RequestMapping(value = "/saveMockData", method = RequestMethod.POST)
    public MockData saveMockData(@RequestBody(required = false) MockData mockData) {
        // A null body yields null rather than an error, since the service skips the save.
        return mockDataService.saveMockData(mockData);
    }

    @ResponseBody
    @RequestMapping(value = "/deleteMockData", method = RequestMethod.POST)
    public ResponseResult deleteMockData(@RequestBody(required = false) MockData mockData) {
        // Deletion goes by id only; a missing body or id makes this a no-op that still reports
        // success.
        mockDataService.deleteMockData(mockData);
        return ResponseResult.sucess();
    }

}
