/*
 * Drives the mock endpoints end to end through MockMvc against a real MariaDB, each test starting
 * from an empty table. The call helper posts JSON to /mock/ followed by the endpoint name. The
 * save helper creates a row through saveMockData and reads the generated id from the reply.
 * Assertions check both the JSON and the repository.
 */
package com.ai.bss.mock;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.bss.mock.model.MockData;
import com.ai.bss.mock.repository.MockDataRepository;
import com.ai.bss.mock.service.MockDataService;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** Runs the whole service against the MariaDB on this machine, in a database of the tests' own. */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/mock_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
class MockControllerTest {
    @Autowired
    MockMvc mvc;
    @Autowired
    MockDataRepository repository;
    @Autowired
    MockDataService service;

    /**
     * Empties the table so that totals and counts depend only on the rows that test saves.
     */
    @BeforeEach
    void empty() {
        repository.deleteAllInBatch();
    }

    private ResultActions call(String endpoint, String body) throws Exception {
        return mvc.perform(post("/mock/" + endpoint).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Sends status OFF so tests can see it replaced. The reply is the saved entity itself, with id
     * at the top level.
     */
    private long save(String className, String methodName) throws Exception {
        String json = call("saveMockData", "{\"className\":\"" + className + "\",\"methodName\":\"" + methodName
                + "\",\"imageUrl\":\"a\",\"status\":\"OFF\"}").andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(json, "$.id")).longValue();
    }

    @Test
    void saveSetsStatusOnAndUpdatesById() throws Exception {
        long id = save("com.x.UserService", "getUser");
        assertThat(repository.findById(id).get().getStatus()).isEqualTo("ON");
        // An existing id updates that row instead of inserting one: the reply shows ON, one row
        // remains, and it holds the new imageUrl.
        call("saveMockData", "{\"id\":" + id + ",\"className\":\"com.x.UserService\",\"methodName\":\"getUser\","
                + "\"imageUrl\":\"b\",\"status\":\"OFF\"}").andExpect(jsonPath("$.status").value("ON"));
        assertThat(repository.findAll()).singleElement().extracting(MockData::getImageUrl).isEqualTo("b");
        // An empty body still answers 200 and saves nothing, as the count of 1 shows.
        call("saveMockData", "").andExpect(status().isOk());
        assertThat(repository.count()).isEqualTo(1);
    }

    @Test
    void listFiltersPagesAndCountsNewestFirst() throws Exception {
        long first = save("com.x.UserService", "getUser");
        long second = save("com.x.UserService", "getUser");
        long third = save("com.x.UserService", "getUser");
        save("com.x.UserService", "deleteUser");
        save("com.x.OrderService", "getUser");
        // pageNumber is one-based and ids grow per insert. So page 1 of size 2 over three matching
        // rows, newest first, gives total 3 and the ids third, second.
        call("findMockDataList", "{\"pageNumber\":1,\"pageSize\":2,\"businessParams\":"
                + "{\"className\":\"com.x.UserService\",\"methodName\":\"getUser\"}}")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[*].id").value(contains((int) third, (int) second)));
        // A class-only filter matches four rows: deleteUser, third, second, first. Page 2 of size
        // 2 is second, first.
        call("findMockDataList", "{\"pageNumber\":2,\"pageSize\":2,\"businessParams\":{\"className\":\"com.x.UserService\"}}")
                .andExpect(jsonPath("$.total").value(4))
                .andExpect(jsonPath("$.data[*].id").value(contains((int) second, (int) first)));
    }

    @Test
    void listDefaultsToFirstPageOfTenAndGivesNullWhenNothingMatches() throws Exception {
        for (int i = 0; i < 11; i++) {
            save("com.x.UserService", "m" + i);
        }
        // An empty body sets no page fields and no filter, which gives page one of ten while the
        // total still counts all 11.
        call("findMockDataList", "{}").andExpect(jsonPath("$.total").value(11)).andExpect(jsonPath("$.data", hasSize(10)));
        // When no row matches, the total is 0 and no list of rows comes back.
        call("findMockDataList", "{\"businessParams\":{\"className\":\"com.x.None\"}}")
                .andExpect(jsonPath("$.total").value(0)).andExpect(jsonPath("$.data").value(nullValue()));
    }

    @Test
    void listRefusesFilterCarryingSql() throws Exception {
        save("com.x.UserService", "getUser");
        // The quote makes CheckSqlInjection throw. The exception escapes the request unhandled, so
        // MockMvc rethrows it wrapped and the test checks the root cause.
        assertThatThrownBy(() -> call("findMockDataList", "{\"businessParams\":{\"className\":\"x' or '1'='1\"}}"))
                .hasRootCauseInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void findByIdOrByNamesAndNullForUnknownId() throws Exception {
        // Another method of the same class is saved first, so the name lookup must match on both
        // names.
        save("com.x.UserService", "other");
        long id = save("com.x.UserService", "getUser");
        call("findMockData", "{\"id\":" + id + "}").andExpect(jsonPath("$.data.methodName").value("getUser"));
        call("findMockData", "{\"className\":\"com.x.UserService\",\"methodName\":\"getUser\"}")
                .andExpect(jsonPath("$.data.id").value((int) id));
        // An id with no row, or an empty body, gives null data rather than an error.
        call("findMockData", "{\"id\":" + (id + 100) + "}").andExpect(jsonPath("$.data").value(nullValue()));
        call("findMockData", "").andExpect(jsonPath("$.data").value(nullValue()));
    }

    @Test
    void deleteRemovesByIdAndWithoutIdDeletesNothing() throws Exception {
        long id = save("com.x.UserService", "getUser");
        save("com.x.UserService", "other");
        // Without an id the call still reports success but removes nothing.
        call("deleteMockData", "{}").andExpect(status().isOk()).andExpect(jsonPath("$.success").value(true));
        assertThat(repository.count()).isEqualTo(2);
        call("deleteMockData", "{\"id\":" + id + "}").andExpect(jsonPath("$.success").value(true));
        assertThat(repository.findById(id)).isEmpty();
        assertThat(repository.count()).isEqualTo(1);
    }

    @Test
    void findMockDatasReturnsEveryRowOfClassAndMethod() throws Exception {
        save("com.x.UserService", "getUser");
        save("com.x.UserService", "getUser");
        save("com.x.UserService", "other");
        // Calls the service directly. It returns every row with both names, without paging, and
        // leaves out the other method's row.
        assertThat(service.findMockDatas("com.x.UserService", "getUser")).hasSize(2)
                .allMatch(m -> m.getMethodName().equals("getUser"));
    }
}
