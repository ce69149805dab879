package model;

/**
 * Reply of api/username_to_officer_id. HrLoginActivity parses it to check its shape and then reads
 * the officer id and employment type straight from the JSON.
 */
public class OfficerResponse {
}
